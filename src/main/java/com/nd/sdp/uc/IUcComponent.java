package com.nd.sdp.uc;

/**
 * Marks a component that serves the UC (sign-in) pages.
 */
public interface IUcComponent {
}
