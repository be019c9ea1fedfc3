/*
 * Tags the Sentry scope with the failed request's URL before the exception is captured.
 */
package app.billing

import com.squareup.okhttp.Request

import io.sentry.Scope
import io.sentry.ScopeCallback

class ScopeUrlTagger(private val request: Request) : ScopeCallback {

    override fun run(scope: Scope) {
        scope.setTag("url", request.urlString())
    }

}
