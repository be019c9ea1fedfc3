package com.belmetor.subscibers.likes.real.tags;

import com.belmetor.subscibers.likes.real.webs.BaseActivity;

/**
 * The screen that LaunchActivity opens on maintenance, on a missing web app URL or on an error.
 */
public class MainActivity extends BaseActivity {
}
