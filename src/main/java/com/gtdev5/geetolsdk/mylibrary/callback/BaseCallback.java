/*
 * Base listener for HttpUtils requests. On construction it reads the concrete subclass's generic
 * argument, so execute can convert the response body to that type. A subclass that leaves the
 * argument out fails at construction.
 */
package com.gtdev5.geetolsdk.mylibrary.callback;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Request;
import okhttp3.Response;

public abstract class BaseCallback<T> {
    public Type typeArgument;
    public BaseCallback() {
        typeArgument = resolveTypeArgument(getClass());
    }

    public static Type resolveTypeArgument(Class<?> callbackClass) {
        Type type = callbackClass.getGenericSuperclass();
        if (type instanceof Class<?>) {
            throw new RuntimeException("Missing type paramter.");
        }
        ParameterizedType parameterizedType = (ParameterizedType) type;
        Type typeArgument = parameterizedType.getActualTypeArguments()[0];
        // Canonicalizing turns a plain argument such as String into its Class, which lets
        // HttpUtils compare it with == String.class.
        return $Gson$Types.canonicalize(typeArgument);
    }


    public abstract void onStart();

    public abstract void onFailure(Request request, Exception e);

    public abstract void onResponseError(Response response, int errorCode, Exception e);

    public abstract void onSuccess(Response response, T t);
}
