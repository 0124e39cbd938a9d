/*
 * Adds one entry to the router's root table, mapping the group name "find" to
 * ARouter$$Group$$find.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Root of the shop module: its one group, find.
 */
public class ARouter$$Root$$module_find implements IRouteRoot {
    @Override
    public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
        // The key is the group name, "find", not the module's name.
        routes.put("find", ARouter$$Group$$find.class);
    }
}
