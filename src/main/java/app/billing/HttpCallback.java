/*
 * Base for HTTP callbacks; its constructor stores the subclass's type argument in the public type
 * field, and implementers supply onError for a failed request and onResponse for a result of type
 * T.
 */
package app.billing;

import com.squareup.okhttp.Request;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * OkHttpManager's callback; type is T, read from the subclass's type argument.
 */
public abstract class HttpCallback<T> {
    public Type type;

    public HttpCallback() {
        Type superclass = getClass().getGenericSuperclass();
        // For new HttpCallback<TokenBean>(){...} the generic superclass is
        // HttpCallback<TokenBean>, so type becomes TokenBean; a raw subclass gives a plain Class
        // here, so Object.class is used.
        type = superclass instanceof ParameterizedType
                ? ((ParameterizedType) superclass).getActualTypeArguments()[0] : Object.class;
    }

    public abstract void onError(Request request, Exception e);

    public abstract void onResponse(T t);
}
