package com.lorlezo.lorlezo

import com.tencent.tinker.loader.app.TinkerApplication
import com.tencent.tinker.loader.shareutil.ShareConstants

/**
 * The Application that the manifest names: Tinker's shell. It loads an installed hot-fix patch
 * first, then creates MyApplication by name and hands it every Application callback.
 */
class MyTinkerApplication : TinkerApplication(ShareConstants.TINKER_ENABLE_ALL, "com.lorlezo.lorlezo.MyApplication",
        "com.tencent.tinker.loader.TinkerLoader", false)
