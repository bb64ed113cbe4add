package com.sysavia.common_lib.event;

/**
 * Empty marker interface with no methods, usable in instanceof checks.
 */
public interface PageMarker {

}
