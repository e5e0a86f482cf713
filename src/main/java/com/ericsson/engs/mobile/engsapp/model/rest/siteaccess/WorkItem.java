/*
 * Interface with one method, getSortableDate, which returns the Date each implementer supplies.
 */
package com.ericsson.engs.mobile.engsapp.model.rest.siteaccess;

import java.util.Date;

/**
 * WorkItem
 */
public interface WorkItem {
    Date getSortableDate();
}
