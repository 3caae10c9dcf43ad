/*
 * Only declares private fields for a content resolver, a context and a save callback.
 */
package service;

import android.content.ContentResolver;
import android.content.Context;

public class FetchAsyncTask {

    private ContentResolver mContentResolver;
    private Context mContext;
    private IFetchAsyncTask mCallback;
}
