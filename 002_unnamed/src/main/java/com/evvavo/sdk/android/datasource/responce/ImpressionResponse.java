/*
 * Answer to an impression report, with only BaseResponse's fields.
 */
package com.evvavo.sdk.android.datasource.responce;

public class ImpressionResponse extends BaseResponse {
}
