/*
 * Tags the active Sentry scope with the request's URL, so captured errors name the failing
 * endpoint.
 */
package com.belmetor.subscibers.likes.real.webs

import com.squareup.okhttp.Request

import io.sentry.Scope
import io.sentry.ScopeCallback

internal class SentryTagScopeCallback(private val request: Request) :
    ScopeCallback {
    override fun run(scope: Scope) {
        scope.setTag("url", request.urlString())
    }
}
