/*
 * Puts a single entry into the root map, so the name "module_fushi" resolves to its group class
 * when routes are looked up.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$module_fushi implements IRouteRoot {
    @Override
    public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
        routes.put("module_fushi", ARouter$$Group$$module_fushi.class);
    }
}
