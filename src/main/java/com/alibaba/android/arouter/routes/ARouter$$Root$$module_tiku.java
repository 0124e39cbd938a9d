/*
 * Registers two group names, "module_tiku" and "tiku", each with its own group class; since put
 * overwrites, the same name from another root would keep only the later class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$module_tiku implements IRouteRoot {
    @Override
    public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
        routes.put("module_tiku", ARouter$$Group$$module_tiku.class);
        routes.put("tiku", ARouter$$Group$$tiku.class);
    }
}
