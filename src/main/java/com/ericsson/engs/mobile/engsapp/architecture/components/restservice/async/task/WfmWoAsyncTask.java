package com.ericsson.engs.mobile.engsapp.architecture.components.restservice.async.task;

import android.os.AsyncTask;
import android.util.Log;

import com.ericsson.engs.mobile.engsapp.facade.api.ImmutableSessionContent;
import com.ericsson.engs.mobile.engsapp.facade.impl.SessionFacadeImpl;
import com.ericsson.engs.mobile.engsapp.facade.impl.siteaccess.WfmWorkOrderRestFacadeImpl;
import com.ericsson.engs.mobile.engsapp.model.rest.siteaccess.WfmWorkOrderDTO;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Fetches the WFM work orders off the UI thread and hands a sorted list to onPostExecute. A null
 * result means either no orders or a failure, and wfmWoFetchThrownException tells the two apart.
 */
public class WfmWoAsyncTask extends AsyncTask<ImmutableSessionContent, Void, List<WfmWorkOrderDTO>> {

    private static final String LOG_TAG = "#### WfmAsTask";
    private static final Logger LOGGER = LoggerFactory.getLogger(WfmWoAsyncTask.class);

    private ImmutableSessionContent immutableSessionContent;

    /**
     * Set only in the catch of doInBackground, so a non-null value means the null result came from
     * a failure and not from an empty list.
     */
    public Exception wfmWoFetchThrownException;

    List<WfmWorkOrderDTO> wfmWoDTOList;

    /**
     * Instantiate from the UI thread (before async executing) to give it necessary input parameters
     * @param immutableSessionContent
     */
    public WfmWoAsyncTask(ImmutableSessionContent immutableSessionContent) {
        this.immutableSessionContent = immutableSessionContent;
    }

    /**
     * The varargs given to execute() are not read; the session passed to the constructor is used
     * instead.
     */
    @Override
    protected List<WfmWorkOrderDTO> doInBackground(ImmutableSessionContent... args) {

        Log.d(LOG_TAG, "doInBackground"); // TODO debug stuff

        try {
            // Do the data fetching, sorted by due date and then by equipment
            wfmWoDTOList = WfmWorkOrderRestFacadeImpl.getInstance().getWfmWorkOrders(immutableSessionContent);
            // Orders sort by combined due date, and orders with equal due dates sort by equipment.
            // Both getters must return non-null values, or compare throws and the catch below
            // handles it.
            Collections.sort(wfmWoDTOList, new Comparator<WfmWorkOrderDTO>() {
                @Override
                public int compare(WfmWorkOrderDTO lhs, WfmWorkOrderDTO rhs) {
                    return lhs.getCombinedDueDate().compareTo(rhs.getCombinedDueDate()) != 0
                            ? lhs.getCombinedDueDate().compareTo(rhs.getCombinedDueDate())
                            : lhs.getEquipment().compareTo(rhs.getEquipment());
                }
            });
            // An empty list becomes null, so callers have a single "nothing to show" value.
            if (CollectionUtils.isEmpty(wfmWoDTOList)) {
                wfmWoDTOList = null;
            }

            return wfmWoDTOList;

        } catch (Exception e) {
            wfmWoFetchThrownException = e;

            if (LOGGER.isWarnEnabled()) {
                // The log line reads the current user's id from the session facade singleton.
                LOGGER.warn(SessionFacadeImpl.getInstance().getUserDto().getId() + " Exception thrown during doInBackground", e); //$NON-NLS-1$
            }

            Log.d(LOG_TAG, "thrown exception: " + e.getMessage());
            Log.d(LOG_TAG, "exception cause: " + e.getCause());
        }
        return null;
    }

    @Override
    protected void onPostExecute(List<WfmWorkOrderDTO> wfmWoDTOList) {
        super.onPostExecute(wfmWoDTOList);

        Log.d(LOG_TAG, "on PostExecute() wfmWoDTOList: " + wfmWoDTOList);

        // TODO shall we remove the above debug logging in the final version?

        // on backend errors, the above code would set this.wfmWoFetchThrownException to be not null
        // How do we continue?

        Log.d(LOG_TAG, "ActiveSaAsyncTask end()");
    }

}
