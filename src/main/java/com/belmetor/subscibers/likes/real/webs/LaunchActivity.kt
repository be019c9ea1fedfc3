/*
 * Collects two accelerometer readings at startup, posts a description of the device and app to the
 * versions endpoint, and picks the next screen from the reply. onCreate registers the listener.
 * The listener stores readings and then calls requestVersionInfo, which stops the sensor, resolves
 * a device identifier on the IO dispatcher into UserPrefs, and sends the POST from the main
 * dispatcher. On success the raw response is stored in AppLicat and decides between MainActivity
 * and InsWebHomeActivity. On failure a toast is shown and MainActivity opens. With no
 * accelerometer the request starts at once, using default sensor values.
 */
package com.belmetor.subscibers.likes.real.webs

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.widget.Toast

import com.belmetor.subscibers.likes.real.bean.ClientAppBean
import com.belmetor.subscibers.likes.real.bean.SoLibException
import com.belmetor.subscibers.likes.real.tags.MainActivity
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.gson.Gson
import com.squareup.okhttp.Request
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.callback.StringCallback

import app.AppConfig
import app.user.DeviceUtils
import app.user.UserPrefs

import io.sentry.Sentry

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONException
import org.json.JSONObject

class LaunchActivity : BaseActivity() {

    /**
     * Assigned in onCreate and used by requestVersionInfo and onDestroy to unregister the
     * listener, hence the null-safe calls.
     */
    var sensorManager: SensorManager? = null
    /**
     * Holds "x,y,z" strings from the listener. Index 0 is sent as sensor_start and index 1 as
     * sensor_end.
     */
    var sensorList: ArrayList<String> = arrayListOf()


    /**
     * Events one and two are stored. Any later event triggers the request instead of being stored.
     */
    var listener = object : SensorEventListener {
        override fun onSensorChanged(event: SensorEvent) {
            // Keep the first two readings, then start the request
            if (sensorList.size < 2) {
                // For example, values 0.1, 9.8 and 0.2 become "0.1,9.8,0.2".
                sensorList.add(event.values[0].toString() + "," + event.values[1] + "," + event.values[2])
            } else {
                requestVersionInfo()
            }
        }

        override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
        }
    }

    /**
     * Builds and sends the version request, then routes to the next activity from the callback. It
     * is called either from the listener or directly from onCreate.
     */
    private fun requestVersionInfo() {
        // On the no-sensor path from onCreate the listener was never registered, so this only
        // matters for the listener path.
        sensorManager?.unregisterListener(listener)

        // Evaluated before the coroutine starts and sent as installed_ins "1" or "0".
        val isInstalledIns = DeviceUtils.isAppInstalled(this@LaunchActivity, "com.google.android.youtube")

        // The IO block completes before execution continues, so the identifier read below is the
        // one just saved.
        MainScope().launch {
            withContext(Dispatchers.IO) {
                // Fall back to the Android ID when no usable advertising ID is available
                try {
                    val advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(this@LaunchActivity)
                    val id = advertisingIdInfo.id
                    if (id != null && id != "" && id != "00000000-0000-0000-0000-000000000000") {
                        UserPrefs.getInstance().saveUserOaid(id)
                    }else{
                        UserPrefs.getInstance().saveUserOaid(DeviceUtils.getAndroidId())
                    }

                } catch (e: Exception) {
                    UserPrefs.getInstance().saveUserOaid(DeviceUtils.getAndroidId())
                }
            }

            // Read after the IO block returns, so it holds either the advertising ID or the
            // Android ID fallback.
            val userOaid = UserPrefs.getInstance().userOaid
            Log.e("Device-Number", userOaid)

            withContext(Dispatchers.Main) {
                // Built as a comma-joined list with the trailing comma removed. For example,
                // arm64-v8a and armeabi-v7a give "arm64-v8a,armeabi-v7a". The length check skips
                // trimming when no ABI was listed.
                var cpu_abi = ""

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    for (abi in Build.SUPPORTED_ABIS) {
                        cpu_abi += abi + ","
                    }
                    if (cpu_abi.length > 0) {
                        cpu_abi = cpu_abi.substring(0, cpu_abi.length - 1)
                    }
                } else {
                    // Older releases expose only a single ABI field.
                    cpu_abi = Build.CPU_ABI
                }
                // The version code is appended to the URL and also sent as a header. The device
                // identifier is sent both as a header and as a parameter.
                OkHttpUtils.post()
                    .url(UrlConstact.VERSIONS_URL + AppConfig.VERSION_CODE)
                    .addHeader("Authorization", UrlConstact.getClientToken(this@LaunchActivity))
                    .addHeader("App-Version", AppConfig.VERSION_CODE.toString())
                    .addHeader("Device-Number", UserPrefs.getInstance().userOaid)
                    .addParams("include", "client.icons,client.options")
                    .addParams("locale", DeviceUtils.getLocaleTag())
                    .addParams("device_number", UserPrefs.getInstance().userOaid)
                    .addParams("device_manufacture", Build.BRAND)
                    .addParams("device_name", Build.MODEL)
                    .addParams("mobile_operator", DeviceUtils.getSimOperator(this@LaunchActivity))
                    .addParams("android_os_version", Build.VERSION.RELEASE)
                    .addParams("jpush_registration_id", "")
                    .addParams("installed_ins", if (isInstalledIns) "1" else "0")
                    .addParams("sensor_start", if (sensorList.size > 0) sensorList.get(0) else "0,0,0")
                    .addParams("sensor_end", if (sensorList.size > 1) sensorList.get(1) else "0,0,0")
                    .addParams("develop_mode_enabled", DeviceUtils.getDevelopmentSettingsEnabled(this@LaunchActivity).toString())
                    .addParams("usb_debugging_enabled", DeviceUtils.getAdbEnabled(this@LaunchActivity).toString())
                    .addParams("arch", cpu_abi)
                    .addParams("installer", DeviceUtils.getInstallerPackageName(this@LaunchActivity))
                    .build()
                    .execute(object : StringCallback() {
                        override fun onResponse(response: String) {
                            // Queues the routing on the Looper of the thread running this callback
                            // instead of running it inline.
                            Handler().post(object : Runnable {
                                override fun run() {
                                    val clientAppBean = Gson().fromJson(
                                        response,
                                        ClientAppBean::class.java
                                    )
                                    // Must run before the web_app_url check below, because that
                                    // check reads the bean AppLicat holds, not the locally parsed
                                    // one.
                                    AppLicat.getInstance().saveClientInfo(response)
                                    // Maintenance mode opens MainActivity and then reaches the
                                    // shared finish at the end.
                                    if (clientAppBean.isMaintenance_mode) {
                                        startActivity(
                                            Intent(
                                                this@LaunchActivity,
                                                MainActivity::class.java
                                            )
                                        )
                                    } else {
                                        // Every level is null-checked, so a reply without meta or
                                        // without web_app_url takes the Sentry branch instead of
                                        // crashing.
                                        if (AppLicat.getInstance()
                                                .getClientAppBean() != null && AppLicat.getInstance()
                                                .getClientAppBean().meta != null && AppLicat.getInstance()
                                                .getClientAppBean().meta.web_app_url != null
                                        ) {
                                            startActivity(
                                                Intent(
                                                    this@LaunchActivity,
                                                    InsWebHomeActivity::class.java
                                                )
                                            )
                                            finish()
                                            // Returning here skips the shared finish below, so
                                            // finish runs once per path.
                                            return

                                        } else {
                                            // Sends the whole response text to Sentry so the
                                            // missing field can be inspected.
                                            Sentry.captureMessage(" versionInfo.Meta NullPointerException ?: $response")
                                            startActivity(
                                                Intent(
                                                    this@LaunchActivity,
                                                    MainActivity::class.java
                                                )
                                            )
                                        }
                                    }
                                    finish()
                                }
                            })
                        }

                        // Tags the Sentry scope with the request URL before capturing, so the
                        // event carries the failing endpoint.
                        override fun onError(request: Request, e: Exception) {
                            Sentry.configureScope(SentryTagScopeCallback(request))
                            Sentry.captureException(e)
                            Log.e("getInfoMate", "onError : $e")

                            try {
                                // An error message that is not a JSON object ends in the
                                // JSONException branch with the network-condition toast.
                                val result = JSONObject(e.message ?: "")
                                val statusCode = result.optInt("status_code")
                                // The range is inclusive. For example, 503 shows the generic text,
                                // while 422, or a missing code (optInt gives 0), shows the
                                // server's message field.
                                if (statusCode in 501..508) {
                                    Toast.makeText(
                                        AppLicat.getInstance(),
                                        "Something went wrong, please come back later",
                                        Toast.LENGTH_SHORT
                                    ).show()
                                } else {
                                    Toast.makeText(
                                        AppLicat.getInstance(),
                                        result.optString("message"),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            } catch (e: JSONException) {
                                e.printStackTrace()
                                Toast.makeText(
                                    AppLicat.getInstance(),
                                    "Something Went Wrong, please check your network condition and retry",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }

                            // Every error outcome ends on MainActivity and closes this screen.
                            startActivity(Intent(this@LaunchActivity, MainActivity::class.java))
                            finish()
                        }
                    })

            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val tokenOrSign = UrlConstact.getClientTokenOrSign(this)
        // Reports only whether the token or signature is empty or present, not its value.
        Sentry.captureException(SoLibException("sign or token = " + if (tokenOrSign.isNullOrEmpty()) "empty" else "present"))
        sensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager
        var sensor: Sensor? = sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        if (sensorManager != null && sensor != null) {
            // SENSOR_DELAY_GAME delivers events quickly, so the two readings and the triggering
            // event arrive shortly after launch.
            sensorManager?.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_GAME)
        } else {
            // Without an accelerometer, sensorList stays empty and both sensor parameters default.
            requestVersionInfo()
        }


    }

    /**
     * Returns the first signing signature as a character string, or null when the package lookup
     * fails.
     */
    private fun getAppSignature(context: Context): String? {
        try {
            return context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES)
                .signatures[0].toCharsString()
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            return null
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops sensor events if the screen is destroyed before the request started.
        sensorManager?.unregisterListener(listener)
    }


    override fun onResume() {
        super.onResume()
    }

}
