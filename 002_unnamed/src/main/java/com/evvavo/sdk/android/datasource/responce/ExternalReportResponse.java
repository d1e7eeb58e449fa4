/*
 * Answer to an external report, with only BaseResponse's fields.
 */
package com.evvavo.sdk.android.datasource.responce;

public class ExternalReportResponse extends BaseResponse {
}
