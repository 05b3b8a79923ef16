package com.nd.smartcan.content.base.event;

/**
 * Receiver of the content SDK's client logs, handed to CsBaseManager.initialize.
 */
public interface IUploadCsLog {
}
