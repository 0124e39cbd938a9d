/*
 * Fills the router's root table with two group names, each keyed to the class that holds and loads
 * that group's routes.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$lib_model implements IRouteRoot {
    @Override
    public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
        routes.put("lib_model", ARouter$$Group$$lib_model.class);
        routes.put("module_model", ARouter$$Group$$module_model.class);
    }
}
