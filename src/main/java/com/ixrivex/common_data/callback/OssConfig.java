/*
 * Read-only source of OSS storage settings: endpoint, buckets, key id and secret, protocol name
 * and domain.
 */
package com.ixrivex.common_data.callback;

public interface OssConfig {
    String getOSS_endpoint();

    String getOSS_bucket();

    String getOSS_bucket_report();

    String getOSS_KeyId();

    String getOSS_KeySecret();

    String getProtocolName();

    String getOSS_domain();
}
