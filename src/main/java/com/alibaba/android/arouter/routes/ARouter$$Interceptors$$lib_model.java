/*
 * Registers one interceptor class with the router so that navigation requests pass through it.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IInterceptorGroup;
import com.lorlezo.lib_model.arouter.ArouterInterceptor;

import java.util.Map;

public class ARouter$$Interceptors$$lib_model implements IInterceptorGroup {
  @Override
  public void loadInto(Map<Integer, Class<? extends IInterceptor>> interceptors) {
    // The key 8 is its priority, and the router orders interceptors by this number.
    interceptors.put(8, ArouterInterceptor.class);
  }
}
