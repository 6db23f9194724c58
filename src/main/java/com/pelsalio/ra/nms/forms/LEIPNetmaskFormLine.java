package com.pelsalio.ra.nms.forms;

/**
 * An IP address form line used for netmask fields.
 */
public class LEIPNetmaskFormLine
    extends LEIPAddressFormLine
{
}
