/*
 * Collects url, params, result type and callback, then build creates a LoanRequest tied to an
 * Activity, Fragment, View or bare Context. Guarding happens twice. LifecycleRequest.execute skips
 * the network call when its host is finishing, not added or detached. LifecycleCallback drops
 * results that arrive after the host is gone. Each constructor sets one host field, and build
 * checks them in the order activity, fragment, view, context.
 */
package com.solnorix.plugin.loan.http.request;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.solnorix.plugin.loan.base.BaseFragment;
import com.solnorix.plugin.loan.http.ResultCallback;
import com.solnorix.utils.LogUtil;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * LoanRequest构建类.
 * <p>
 *     构建Request时绑定到对应的Activity或者Fragment，当宿主结束后
 *     解除对请求结果的监听。
 * </p>
 */
public class RequestBuilder<T>{

    /**
     * Stays Void.class unless setResultType is called.
     */
    private Type resultType = Void.class;
    private ResultCallback<T> callback;
    private Activity activity;
    private Fragment fragment;
    private Context context;
    private View view;

    private String url;
    /**
     * Created by the first addParam or addParams call. If neither is called, null is passed on to
     * LoanRequest.
     */
    private Map<String, Object> params;

    public RequestBuilder(View view) {
        this.view = view;
    }

    public RequestBuilder(Activity activity) {
        this.activity = activity;
    }

    public RequestBuilder(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * @deprecated 使用 {@link #RequestBuilder(Activity)} 或 {@link #RequestBuilder(Fragment)}
     */
    @Deprecated
    public RequestBuilder(Context context) {
        this.context = context;
    }

    public RequestBuilder<T> setUrl(String url) {
        this.url = url;
        return this;
    }

    public RequestBuilder<T> setResultType(Type resultType) {
        this.resultType = resultType;
        return this;
    }

    public RequestBuilder<T> setCallback(ResultCallback<T> callback) {
        this.callback = callback;
        return this;
    }



    public RequestBuilder<T> addParam(String key, Object value) {
        if (null == params) {
            params = new HashMap<>();
        }
        // A repeated key overwrites the earlier value.
        params.put(key, value);
        return this;
    }

    public RequestBuilder<T> addParams(Map<String, Object> params) {
        // A null map is ignored.
        if (null == params) {
            return this;
        }

        if (null == this.params) {
            // The caller's map is copied, so later changes to it do not reach the builder.
            this.params = new HashMap<>(params);
        } else {
            this.params.putAll(params);
        }
        return this;
    }

    /**
     * The callback is captured when build runs. Each anonymous getResultType reads the builder's
     * field at call time, so a later setResultType still changes the type the request reports.
     */
    public LoanRequest<T> build() {
        if (null != activity) {
            return new LifecycleRequest<T>(activity, url, params, new LifecycleCallback<>(activity, callback)) {
                @Override
                protected Type getResultType() {
                    return resultType;
                }
            };
        } else if (null != fragment) {
            return new LifecycleRequest<T>(fragment, url, params, new LifecycleCallback<>(fragment, callback)) {
                @Override
                protected Type getResultType() {
                    return resultType;
                }
            };
        } else if (null != view) {
            return new LifecycleRequest<T>(view, url, params, new LifecycleCallback<>(view, callback)) {
                @Override
                protected Type getResultType() {
                    return resultType;
                }
            };
        } else {
            // Here the callback itself is passed as host, so unless that object is an Activity,
            // Fragment or View, every result is delivered whenever the callback is non-null.
            return new LifecycleRequest<T>(context, url, params, new LifecycleCallback<>(callback, callback)) {
                @Override
                protected Type getResultType() {
                    return resultType;
                }
            };
        }
    }

    /**
     * Wraps the caller's callback and checks the host's type and state each time a result arrives.
     */
    private static class LifecycleCallback<T> implements ResultCallback<T> {

        private final Object host;
        private final ResultCallback<T> callback;

        LifecycleCallback(Object host, ResultCallback<T> callback) {
            this.host = host;
            this.callback = callback;
        }

        @Override
        public void onSuccess(T result) {
            if (null != callback && !isHostDestroyed()) {
                // A BaseFragment host also drops the success result once its view is destroyed,
                // even while the fragment is still added. onFailure does not apply this check.
                if (!(host instanceof BaseFragment) || !((BaseFragment) host).isDestroyView()) {
                    callback.onSuccess(result);
                }
            }
        }

        private boolean isHostDestroyed() {
            if (host instanceof Activity) {
                if (((Activity) host).isFinishing()) {
                    LogUtil.logDebug("LifeCycleHttpTask", host + " is finished, ignore api callback");
                    return true;
                }
            } else if (host instanceof Fragment) {
                if (!((Fragment) host).isAdded()) {
                    LogUtil.logDebug("LifeCycleHttpTask", host + " is not added, ignore api callback");
                    return true;
                }
            } else if (host instanceof View && Build.VERSION.SDK_INT >= 19) {
                if (!((View) this.host).isAttachedToWindow()) {
                    LogUtil.logDebug("LifeCycleHttpTask", host + " is not attached, ignore api request");
                    return true;
                }
            }
            return false;
        }

        @Override
        public void onFailure(String code, String msg) {
            if (null != callback && !isHostDestroyed()) {
                callback.onFailure(code, msg);
            }
        }
    }

    /**
     * Keeps its own host reference so execute can test the host before sending. The wrapped
     * callback tests it again after the response.
     */
    private static abstract class LifecycleRequest<T> extends LoanRequest<T> {

        private Activity activity;
        private Fragment fragment;
        private View view;

        LifecycleRequest(Activity activity, String url, Map<String, Object> params,
                         final LifecycleCallback<T> callback) {
            // Chains to the Context constructor with the Activity as context. The host field is
            // set only after that returns.
            this((Context) activity, url, params, callback);
            this.activity = activity;
        }

        LifecycleRequest(Fragment fragment, String url, Map<String, Object> params,
                         final LifecycleCallback<T> callback) {
            // A detached fragment yields a null context here, and LoanRequest then sends an empty
            // hostPackageName.
            this((Context) fragment.getContext(), url, params, callback);
            this.fragment = fragment;
        }

        LifecycleRequest(View view, String url, Map<String, Object> params,
                         final LifecycleCallback<T> callback) {
            this(view.getContext(), url, params, callback);
            this.view = view;
        }

        LifecycleRequest(final Context context, String url, Map<String, Object> params,
                         final LifecycleCallback<T> callback) {
            // Forwards to the LifecycleCallback, so HcbRequest sees only a plain ResultCallback.
            super(context, url, params, new ResultCallback<T>() {
                @Override
                public void onSuccess(T result) {
                    callback.onSuccess(result);
                }

                @Override
                public void onFailure(String code, String msg) {
                    callback.onFailure(code, msg);
                }
            });
        }

        @Override
        public void execute() {
            boolean ignore;
            if (activity != null) {
                ignore = activity.isFinishing();
                if (ignore) {
                    LogUtil.logDebug("LifeCycleHttpTask", activity + " is finished, ignore api request");
                }
            } else if (fragment != null) {
                ignore = !fragment.isAdded();
                if (ignore) {
                    LogUtil.logDebug("LifeCycleHttpTask", fragment + " is not added, ignore api request");
                }
            } else if (view != null && Build.VERSION.SDK_INT >= 19) {
                ignore = !view.isAttachedToWindow();
                if (ignore) {
                    LogUtil.logDebug("LifeCycleHttpTask", view + " is not attached, ignore api request");
                }
            } else {
                // Context-only requests, and View hosts below API 19, are always sent.
                ignore = false;
            }
            if (!ignore) {
                super.execute();
            }
        }
    }

}
