// Stand-in for the Sophix hot-fix SDK's PatchLoadStatusListener: told how a patch query or load ended.
package com.taobao.sophix.listener;

public interface PatchLoadStatusListener {
    void onLoad(int mode, int code, String info, int handlePatchVersion);
}
