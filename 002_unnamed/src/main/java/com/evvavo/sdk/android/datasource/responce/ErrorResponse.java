/*
 * Error answer type; it carries only the fields BaseResponse declares.
 */
package com.evvavo.sdk.android.datasource.responce;

public class ErrorResponse extends BaseResponse {
}
