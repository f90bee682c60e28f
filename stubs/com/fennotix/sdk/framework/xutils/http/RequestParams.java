// Stand-in for the maker's framework library (not in this repository): a request's URL, form parameters
// (the subclass's public instance fields, nulls skipped, plus added ones) and download settings.
package com.fennotix.sdk.framework.xutils.http;

import com.fennotix.sdk.framework.xutils.http.annotation.HttpRequest;
import com.fennotix.sdk.framework.xutils.http.app.DefaultParamsBuilder;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.concurrent.Executor;

public class RequestParams {

    private String uri;
    private final LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
    private boolean autoResume = true;
    private String saveFilePath;
    private Executor executor;
    private boolean cancelFast;

    public RequestParams() {
    }

    public RequestParams(String uri) {
        this.uri = uri;
    }

    public void addParameter(String name, Object value) {
        if (value != null) {
            params.put(name, String.valueOf(value));
        }
    }

    public void removeParameter(String name) {
        params.remove(name);
    }

    public void setAutoResume(boolean autoResume) {
        this.autoResume = autoResume;
    }

    /** The file always keeps the save path's name, as the only caller asks (false). */
    public void setAutoRename(boolean autoRename) {
    }

    public void setSaveFilePath(String saveFilePath) {
        this.saveFilePath = saveFilePath;
    }

    public void setExecutor(Executor executor) {
        this.executor = executor;
    }

    public void setCancelFast(boolean cancelFast) {
        this.cancelFast = cancelFast;
    }

    boolean isAutoResume() {
        return autoResume;
    }

    String getSaveFilePath() {
        return saveFilePath;
    }

    Executor getExecutor() {
        return executor;
    }

    boolean isCancelFast() {
        return cancelFast;
    }

    /** At send time: the fields as params, then a new builder of the @HttpRequest gives the URL, common params and sign. */
    String build() throws Throwable {
        for (Field field : getClass().getFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                addParameter(field.getName(), field.get(this));
            }
        }
        HttpRequest httpRequest = getClass().getAnnotation(HttpRequest.class);
        if (httpRequest == null) {
            return uri;
        }
        DefaultParamsBuilder builder;
        try {
            builder = httpRequest.builder().getConstructor().newInstance();
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
        String url = builder.buildUri(this, httpRequest);
        builder.buildParams(this);
        builder.buildSign(this, null);
        return url;
    }

    LinkedHashMap<String, String> getParams() {
        return params;
    }
}
