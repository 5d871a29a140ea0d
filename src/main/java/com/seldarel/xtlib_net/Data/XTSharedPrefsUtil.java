/*
 * Static helpers that read and write app settings through SpUtils, pairing each save method with a
 * read method on the same key constant. Plain strings and booleans go through SpUtils key-value
 * calls. Whole objects, lists and byte arrays go through SpUtils.saveObject and readObject, keyed
 * by a class simple name or the PASSWORD constant. The first-launch flag is keyed per app version.
 * clearData wipes the SETTING preferences file but carries the UUID and city values over.
 */
package com.seldarel.xtlib_net.Data;

import android.content.Context;
import android.content.SharedPreferences;

import com.seldarel.xtlib_net.Bean.HistoryBean;
import com.seldarel.xtlib_net.Bean.XTCustomerBean;
import com.seldarel.xtlib_net.Model.XTCityForHotelModel;
import com.seldarel.xtlib_net.Model.XTKeywordForHotelModel;
import com.seldarel.xtlib_net.Model.XTLIstCityForHotelModel;
import com.seldarel.xtlib_net.request.NetManager;
import com.seldarel.xtlib_utils.utils.AppUtils;
import com.seldarel.xtlib_utils.utils.SpUtils;

import java.util.List;

public class XTSharedPrefsUtil {

    /*****************************************************配置文件名――――――――――――――――――――――――――――――――――――――――――――――――――――――*/
    public final static String SETTING = "Setting";// 配置文件名

    /*****************************************************键值对（key,value）――――――――――――――――――――――――――――――――――――――――――――――*/

    public final static String UUID = "UUID";

    /**
     * Prefix only: saveFirstLauncher and readFirstLauncher append the current version name, so
     * each version keeps its own flag; for example, version 2.1 uses "isFirstIn_2.1".
     */
    public final static String FirstLy = "isFirstIn_";

    public final static String USER_SERCET = "USER_SERCET";

    public static final String CITY_NAME = "CITY_NAME";
    public static final String CITY_CODE = "CITY_CODE";
    public static final String JPUSH = "JPUSH";

    public static final String Key = "TOKE_KEY";

    public static final String USER_NAME = "USER_NAME";

    public static final String USER_PWD = "USER_PWD";

    public static final String PASSWORD = "PASSWORD";

    public static void saveUserSercet(String userSercet)
    {
        SpUtils.putString(USER_SERCET, userSercet);
    }

    public static String readUserSercet()
    {
        return SpUtils.getString(USER_SERCET);
    }

    public static void saveCityName(String cityName)
    {
        SpUtils.putString(CITY_NAME, cityName);
    }

    public static String readCityName()
    {
        return SpUtils.getString(CITY_NAME);
    }

    public static void saveCityCode(String cityCode)
    {
        SpUtils.putString(CITY_CODE, cityCode);
    }

    public static String readCityCode()
    {
        return SpUtils.getString(CITY_CODE);
    }

    /**
     * Because the key includes the version name, a flag saved under one version does not carry
     * over once the version name changes, and readFirstLauncher then finds no value.
     */
    public static void saveFirstLauncher(boolean launcher)
    {
        String key = FirstLy + AppUtils.getVersionName(NetManager.getInstance().getAppContext());
        SpUtils.putBoolean(key, launcher);
    }

    public static boolean readFirstLauncher()
    {
        String key = FirstLy + AppUtils.getVersionName(NetManager.getInstance().getAppContext());

        // Defaults to true when nothing is stored for this version, so a fresh install or a new
        // version reads as a first launch until saveFirstLauncher(false) is called.
        return SpUtils.getBoolean(key, true);

    }

    public static void saveToken(String token)
    {
        SpUtils.putString(Key, token);
    }

    public static String readUUID()
    {
        return SpUtils.getString(UUID, "");
    }

    public static void saveUUID(String token)
    {
        SpUtils.putString(UUID, token);
    }

    public static String readToken()
    {
        return SpUtils.getString(Key, "");
    }


    public static void saveUserName(String userName)
    {
        SpUtils.putString(USER_NAME,userName);
    }

    public static String readUserName()
    {
        return SpUtils.getString(USER_NAME,"");
    }

    public static void saveUserPwd(String pwd)
    {
        SpUtils.putString(USER_PWD,pwd);
    }

    public static String readUserPwd()
    {
        return SpUtils.getString(USER_PWD,"");
    }



     //存储当前用户信息
     public static void  saveUser(Context mContext, XTCustomerBean customerBean){
        // Stored under the simple class name "XTCustomerBean", so readUser must use the same key.
        // Renaming the class changes the key, and data saved earlier is no longer found.
        SpUtils.saveObject(mContext,customerBean,XTCustomerBean.class.getSimpleName());
     }
      //获取当前用户信息
    public static XTCustomerBean readUser(Context mContext){
        // The cast relies on this key only ever being written by saveUser with an XTCustomerBean.
        return (XTCustomerBean) SpUtils.readObject(mContext,XTCustomerBean.class.getSimpleName());
    }


    /**
     * Reads UUID, city code and city name first, clears every entry in the SETTING preferences
     * file, then writes the three values back. They survive the reset, while the token, user name
     * and other entries in that file are removed.
     */
    public static void clearData(Context mContext) {
        String uuid = SpUtils.getString(UUID, "");
        String cityCode=SpUtils.getString(CITY_CODE, "");
        String cityName=SpUtils.getString(CITY_NAME, "");
        // commit() writes synchronously, so the clear is finished before the three putString calls
        // re-add the saved values.
        mContext.getSharedPreferences(SETTING, Context.MODE_PRIVATE).edit().clear().commit();
        SpUtils.putString(UUID, uuid);
        SpUtils.putString(CITY_CODE, cityCode);
        SpUtils.putString(CITY_NAME, cityName);
    }

    public static void saveJpush(boolean isJpush) {
        SpUtils.putBoolean(JPUSH, isJpush);
    }

    public static boolean getJpush() {
        // Uses the one-argument getBoolean, so if saveJpush was never called the result is
        // whatever SpUtils returns by default.
        return SpUtils.getBoolean(JPUSH);
    }


    private static SharedPreferences getSharedPreferences(Context mContext) {
        return SpUtils.getSharedPreferences(mContext);
    }

     //存储电话历史
     public static void  savePhoneHistory(Context mContext, List<HistoryBean> phoneList){
        // Keyed by "HistoryBean", the element class name: the whole list is stored as one object,
        // and getPhoneHistory casts it back unchecked.
        SpUtils.saveObject(mContext,phoneList,HistoryBean.class.getSimpleName());
     }

     public static List<HistoryBean> getPhoneHistory(Context mContext){
         return (List<HistoryBean>) SpUtils.readObject(mContext,HistoryBean.class.getSimpleName());
     }

     //存储最近一次选择的城市
     public static void saveLastCity(Context mContext,XTCityForHotelModel model){
        SpUtils.saveObject(mContext,model,XTCityForHotelModel.class.getSimpleName());
     }
    public static XTCityForHotelModel getLastCity(Context mContext){
         return (XTCityForHotelModel) SpUtils.readObject(mContext,XTCityForHotelModel.class.getSimpleName());
    }

    //存储最近一次选择的城市列表
    public static void saveLastListCity(Context mContext, XTLIstCityForHotelModel model){
        SpUtils.saveObject(mContext,model,XTLIstCityForHotelModel.class.getSimpleName());
    }
    public static XTLIstCityForHotelModel getLastListCity(Context mContext){
        return (XTLIstCityForHotelModel) SpUtils.readObject(mContext,XTLIstCityForHotelModel.class.getSimpleName());
    }

    //存储最近一次的关键字选中匹配
    public static void saveKeywordModel(Context mContext, XTKeywordForHotelModel model){
        SpUtils.saveObject(mContext,model,XTKeywordForHotelModel.class.getSimpleName());
    }
    public static XTKeywordForHotelModel getKeywordModel(Context mContext){
        return (XTKeywordForHotelModel) SpUtils.readObject(mContext,XTKeywordForHotelModel.class.getSimpleName());
    }

    //存储密码
    public static void savePwd(Context mContext, byte[] pwd){
        // The byte array is stored as one object under the PASSWORD key, separate from the
        // USER_PWD string written by saveUserPwd.
        SpUtils.saveObject(mContext,pwd,PASSWORD);
    }
    public static byte[] getPwd(Context mContext){
        return (byte[]) SpUtils.readObject(mContext,PASSWORD);
    }

}
