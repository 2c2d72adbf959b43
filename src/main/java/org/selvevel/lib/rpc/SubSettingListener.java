/*
 * Callback interface that receives a SubSetting through onSubSetting.
 */
package org.selvevel.lib.rpc;

public interface SubSettingListener {
    
    void onSubSetting(SubSetting subSetting);
}
