/*
 * Saves fetched master-data responses off the main thread and reports the outcome through
 * IFetchAsyncTask. doInBackground picks a save method by the runtime type of its first argument.
 * Each save method hands its list to a DBFlow SaveModelTransaction and returns
 * BasicActions.DB_RESULT, or returns null when there is nothing to save. onPostExecute then calls
 * onSaveSuccess for DB_RESULT and onSaveFailure for anything else, null included. Create a new
 * instance for each save, because an AsyncTask can be executed only once.
 */
package service;

import actions.BasicActions;

import android.os.AsyncTask;
import android.util.Log;

import com.raizlabs.android.dbflow.runtime.TransactionManager;
import com.raizlabs.android.dbflow.runtime.transaction.process.ProcessModelInfo;
import com.raizlabs.android.dbflow.runtime.transaction.process.SaveModelTransaction;

import databaseTables.Bank;
import databaseTables.FinanceCompany;
import databaseTables.Insurer;
import databaseTables.PrevFinanceCompany;

import java.util.ArrayList;

import models.AllBank;
import models.AllCity;
import models.AllConfigData;
import models.AllFinanceCompanies;
import models.AllInsurerList;
import models.AllPrevInsurerList;
import models.AllState;
import models.AllVersions;
import models.BankData;
import models.PrevInsurer;

/**
 * The Object progress type goes unused; only the String result reaches onPostExecute.
 */
public class SaveDataAsyncTask extends AsyncTask<Object, Object, String> {

    /**
     * Receives exactly one success or failure call per execution. It must be non-null, because
     * onPostExecute uses it without a check.
     */
    private IFetchAsyncTask mCallback;

    //constructor for registering with the IFetchAsyncTask interface
    public SaveDataAsyncTask(IFetchAsyncTask callback) {
        this.mCallback = callback;
    }

    /**
     * Runs on the worker thread. Only params[0] is examined and extra arguments are ignored;
     * calling with no arguments at all throws ArrayIndexOutOfBoundsException.
     */
    @Override
    protected String doInBackground(Object... params) {
        String result = null;
        Object data = params[0];
        // A null argument, or a type not listed below, leaves result null, which onPostExecute
        // reports as failure; for example, passing an AllMakes instance yields
        // onSaveFailure(null).
        if (data != null) {
            if (data instanceof AllVersions) {
                result = saveAllVersions((AllVersions) data);
            } else if (data instanceof AllBank) {
                result = saveAllBanks((AllBank) data);
            } else if (data instanceof AllInsurerList) {
                result = saveAllInsurer((AllInsurerList) data);
            } else if (data instanceof AllFinanceCompanies) {
                result = saveAllFinanceCompany((AllFinanceCompanies) data);
            } else if (data instanceof AllPrevInsurerList) {
                result = saveAllPrevInsurer((AllPrevInsurerList) data);
            } else if (data instanceof AllState) {
                result = saveAllState((AllState) data);
            } else if (data instanceof AllCity) {
                result = saveAllCity((AllCity) data);
            } else if (data instanceof AllConfigData) {
                result = saveAllConfig((AllConfigData) data);
            }
        }
        return result;
    }

    /**
     * Saves the version objects as returned, with no mapping step and no empty check, so an empty
     * list still reports success.
     */
    private String saveAllVersions(AllVersions allVersions) {
        Log.e(SaveDataAsyncTask.class.getCanonicalName(), "saveAllVersions()");
        TransactionManager.getInstance()
                .addTransaction(new SaveModelTransaction<>(ProcessModelInfo.withModels(allVersions.getVersion())));
        // Returned as soon as the transaction is queued, so the caller is not told whether the
        // write itself succeeds.
        return BasicActions.DB_RESULT;
    }

    private String saveAllState(AllState allState) {
        Log.e(SaveDataAsyncTask.class.getCanonicalName(), "saveAllState()");
        TransactionManager.getInstance()
                .addTransaction(new SaveModelTransaction<>(ProcessModelInfo.withModels(allState.getData())));
        return BasicActions.DB_RESULT;
    }

    private String saveAllCity(AllCity allCity) {
        Log.e(SaveDataAsyncTask.class.getCanonicalName(), "saveAllCity()");
        TransactionManager.getInstance()
                .addTransaction(new SaveModelTransaction<>(ProcessModelInfo.withModels(allCity.getCities())));
        return BasicActions.DB_RESULT;
    }

    /**
     * Queues three independent transactions, one each for the occupation, nominee-relation and
     * income lists. All three read the same result object, which must be non-null.
     */
    private String saveAllConfig(AllConfigData allConfigData) {
        Log.e(SaveDataAsyncTask.class.getCanonicalName(), "saveAllConfig()");
        TransactionManager.getInstance()
                .addTransaction(new SaveModelTransaction<>(ProcessModelInfo.withModels(allConfigData.getResult().getOccupation())));
        TransactionManager.getInstance()
                .addTransaction(new SaveModelTransaction<>(ProcessModelInfo.withModels(allConfigData.getResult().getNomineeRelation())));
        TransactionManager.getInstance()
                .addTransaction(new SaveModelTransaction<>(ProcessModelInfo.withModels(allConfigData.getResult().getIncome())));
        return BasicActions.DB_RESULT;
    }

    private String saveAllInsurer(AllInsurerList allInsurerList) {
        String result = null;
        // A null wrapper and an empty data list both give a null result, so the callback reports
        // failure instead of an empty save being queued.
        if (allInsurerList != null && allInsurerList.getData().size() != 0) {
            ArrayList<Insurer> insurerList = new ArrayList<Insurer>();
            // The fully qualified models.Insurer keeps the response type apart from the imported
            // databaseTables.Insurer row type, which has the same simple name.
            for (models.Insurer insurer : allInsurerList.getData()) {
                // Each response entry becomes one new row object; for example, three insurers in
                // the response yield a three-element list saved in a single transaction.
                Insurer insurerComm = new Insurer();
                insurerComm.insurer_key = insurer.getInsurerId();
                insurerComm.insurer_name = insurer.getInsurerName();
                insurerList.add(insurerComm);
            }

            TransactionManager.getInstance()
                    .addTransaction(new SaveModelTransaction<>(ProcessModelInfo.withModels(insurerList)));
            result = BasicActions.DB_RESULT;
        }
        return result;
    }

    private String saveAllFinanceCompany(AllFinanceCompanies allFinanceCompanies) {
        String result = null;
        if (allFinanceCompanies != null && allFinanceCompanies.getData().size() != 0) {
            ArrayList<FinanceCompany> financeCompanyList = new ArrayList<FinanceCompany>();
            // models.FinanceCompany is fully qualified for the same reason; its key and value
            // become finance_key and finance_name.
            for (models.FinanceCompany financeCompany : allFinanceCompanies.getData()) {
                FinanceCompany financeCompanyComm = new FinanceCompany();
                financeCompanyComm.finance_key = financeCompany.getKey();
                financeCompanyComm.finance_name = financeCompany.getValue();
                financeCompanyList.add(financeCompanyComm);
            }

            TransactionManager.getInstance()
                    .addTransaction(new SaveModelTransaction<>(ProcessModelInfo.withModels(financeCompanyList)));
            result = BasicActions.DB_RESULT;
        }
        return result;
    }

    private String saveAllPrevInsurer(AllPrevInsurerList allPrevInsurerList) {
        String result = null;
        if (allPrevInsurerList != null && allPrevInsurerList.getData().size() != 0) {
            // Previous-insurer entries are stored as PrevFinanceCompany rows, with id and name
            // copied field for field.
            ArrayList<PrevFinanceCompany> prevFinanceCompanyList = new ArrayList<PrevFinanceCompany>();
            for (PrevInsurer prevInsurer : allPrevInsurerList.getData()) {
                PrevFinanceCompany prevFinanceCompanyComm = new PrevFinanceCompany();
                prevFinanceCompanyComm.preInsurerId = prevInsurer.getPreInsurerId();
                prevFinanceCompanyComm.preInsurerName = prevInsurer.getPreInsurerName();
                prevFinanceCompanyList.add(prevFinanceCompanyComm);
            }
            TransactionManager.getInstance()
                    .addTransaction(new SaveModelTransaction<>(ProcessModelInfo.withModels(prevFinanceCompanyList)));
            result = BasicActions.DB_RESULT;
        }
        return result;
    }

    private String saveAllBanks(AllBank allBank) {
        String result = null;
        if (allBank != null && allBank.getData().size() != 0) {
            ArrayList<Bank> bankList = new ArrayList<Bank>();
            // Copies the name, id, disPriority and status of each BankData into a new Bank row.
            for (BankData bankData : allBank.getData()) {
                Bank bank = new Bank();
                bank.bankName = bankData.getBankName();
                bank.bankId = bankData.getBankId();
                bank.disPriority = bankData.getDisPriority();
                bank.status = bankData.getStatus();
                bankList.add(bank);
            }

            TransactionManager.getInstance()
                    .addTransaction(new SaveModelTransaction<>(ProcessModelInfo.withModels(bankList)));
            result = BasicActions.DB_RESULT;
        }
        return result;
    }

    /**
     * Runs on the main thread after doInBackground finishes. Calling equals on DB_RESULT, not on
     * result, keeps a null result from throwing and sends it to onSaveFailure.
     */
    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if (BasicActions.DB_RESULT.equals(result)) {
            mCallback.onSaveSuccess(result);
        } else {
            mCallback.onSaveFailure(result);
        }
    }

}
