/*
 * Fixes ContentProviderOaid to one authority and path with no selection arguments, so getOAID
 * reads that provider's "value" column.
 */
package com.chuanglan.shanyan_sdk.oaid;

public class VivoOaidProvider extends ContentProviderOaid {

    public VivoOaidProvider() {
        super("com.vivo.vms.IdProvider", "IdentifierId/OAID");
    }
}
