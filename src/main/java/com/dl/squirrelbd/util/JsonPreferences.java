/*
 * Persists objects as JSON strings in a single SharedPreferences file, using one Jackson mapper
 * shared by all calls. getInstance creates the only instance, so the file name and mode of the
 * first call apply for the rest of the process. putObject only stages a string in a shared editor,
 * and commit must follow before the values are written. getObject reads a value back as the class
 * the caller names, and yields null when the key is absent or the JSON does not fit.
 */
package com.dl.squirrelbd.util;

import android.content.SharedPreferences;

import com.dl.squirrelbd.app.SquirrelBDApp;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

public class JsonPreferences {
    private static final String tag = JsonPreferences.class.getSimpleName();
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    private static ObjectMapper mapper = new ObjectMapper();
    static {
        // Unknown JSON fields are ignored, a lone value can fill an array field, and null fields
        // are left out when writing.
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        mapper.configure(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY, true);
        mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
    }
    private static JsonPreferences instance=null;

    private JsonPreferences(String prefName, int mode) {
        // A null or empty name falls back to a fixed default file name.
        if(prefName ==null || prefName.equals("")){
            prefName="preferencesUtil";
        }
        preferences= SquirrelBDApp.getAppContext().getSharedPreferences(prefName, mode);
        // The one editor is reused, so puts from every caller pile up until the next commit.
        editor=preferences.edit();
    }


    public synchronized static JsonPreferences getInstance(String prefName, int mode) {
        if (instance == null) {
            instance = new JsonPreferences(prefName, mode);
        }
        return instance;
    }

    public <T> T getObject(String key,Class<T> objClass) {
        T result=null;
        String json=preferences.getString(key, null);
        if(json!=null){
            try{
                result= mapper.readValue(json, objClass);
            }catch(Exception e){
                // Unparsable or mismatched JSON is only logged, and null is returned.
                LogUtil.log(tag, "Object storaged with key "+key+" is instanceof other class");
            }
        }
        return result;
    }

    public void commit(){
        editor.commit();
    }

    public boolean putObject(String key, Object object){
        boolean isSuccess=false;
        String json;
        if(object==null){
            LogUtil.log(tag, "object is null");
            return false;
        }
        if(key==null||key.equals("")){
            LogUtil.log(tag, "key is null");
            return false;
        }

        try {
            json = mapper.writeValueAsString(object);
            editor.putString(key, json);
            isSuccess=true;
        } catch (JsonProcessingException e) {
            LogUtil.log(tag, "write obj exception " + e.toString());
        }
        return isSuccess;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        throw new CloneNotSupportedException();
    }
}
