/*
 * Adds two group names to the root map; the group "forum" is registered here, not by the root
 * class that registers "module_forum".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$module_my implements IRouteRoot {
    @Override
    public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
        routes.put("forum", ARouter$$Group$$forum.class);
        routes.put("my", ARouter$$Group$$my.class);
    }
}
