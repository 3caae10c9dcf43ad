/*
 * init lazily creates one shared MetaData. fetchData switches on the service mode, but no mode
 * leads to any action.
 */
package database;

import android.content.Context;

import constants.RetrofitConstants;

import java.util.HashMap;

public class MetaData {

    static MetaData metaData;

    public static MetaData init(){
        if (metaData == null){
            metaData = new MetaData();
        }
        return metaData;
    }

    public void fetchData(Context context, HashMap jParams, RetrofitConstants.SERVICE_MODE mode){
        switch (mode){
            case LOGIN:
                break;
        }
    }
}
