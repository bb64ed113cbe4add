/*
 * Lets an object read and change its ExpandStatus, expanded or contracted.
 */
package com.ixrivex.common_data.view.expandable.group;

import com.ixrivex.common_data.view.expandable.type.ExpandStatus;

public interface Expandable {

    ExpandStatus getStatus();

    void setStatus(ExpandStatus status);

}
