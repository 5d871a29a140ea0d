/*
 * Marker ARouter provider type for order detail navigation, adding no methods.
 */
package com.seldarel.xtapp_dataengine.providerImpl;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface LOrderDetailService extends IProvider
{
}
