/*
 * Holds the QR code component id in a static volatile field that starts at
 * QRCodeComponent.QRCODE_COMPONENT_ID until setComponentId replaces it; volatile makes a write
 * visible to readers on other threads.
 */
package com.nd.qrcode.module;

/**
 * 二维码组件的组件id（afterInit时保存）
 */
public final class ComponentIdHolder {

    private static volatile String sComponentId = QRCodeComponent.QRCODE_COMPONENT_ID;

    private ComponentIdHolder() {
    }

    public static void setComponentId(String componentId) {
        sComponentId = componentId;
    }

    public static String getComponentId() {
        return sComponentId;
    }
}
