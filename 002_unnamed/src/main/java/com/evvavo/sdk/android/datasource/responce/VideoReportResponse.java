/*
 * Answer to a video report, with only BaseResponse's fields.
 */
package com.evvavo.sdk.android.datasource.responce;

public class VideoReportResponse extends BaseResponse {
}
