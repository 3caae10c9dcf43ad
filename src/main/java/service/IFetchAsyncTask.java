/*
 * SaveDataAsyncTask calls this once per run: success with DB_RESULT, otherwise failure.
 */
package service;

public interface IFetchAsyncTask {
    void onSaveSuccess(String success);
    /**
     * May receive null when nothing was saved.
     */
    void onSaveFailure(String failure);
}
