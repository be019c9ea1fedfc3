package app.billing

import d.e.a.x

import io.sentry.Scope
import io.sentry.ScopeCallback

class ScopeUrlTagger(private val request: x) : ScopeCallback {

    override fun run(scope: Scope) {
        scope.setTag("url", request.r())
    }

}
