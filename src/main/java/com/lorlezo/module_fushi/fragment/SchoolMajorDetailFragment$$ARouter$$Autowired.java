/*
 * Copies the fragment's navigation arguments into its six annotated fields. inject casts the
 * target and then reads each value from the arguments Bundle under a key with the same name as its
 * field.
 */
package com.lorlezo.module_fushi.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SchoolMajorDetailFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SchoolMajorDetailFragment substitute = (SchoolMajorDetailFragment)target;
    substitute.major_id = substitute.getArguments().getString("major_id");
    substitute.school_id = substitute.getArguments().getString("school_id");
    substitute.where_from = substitute.getArguments().getString("where_from");
    // Bundle.getBoolean returns false when the key is absent, so in that case this replaces the
    // field's initial true.
    substitute.show_major_detail = substitute.getArguments().getBoolean("show_major_detail");
    substitute.app_id = substitute.getArguments().getString("app_id");
    substitute.app_type = substitute.getArguments().getString("app_type");
  }
}
