package com.talretix.onehourparents.event;

/**
 * EventBus message posted after a voucher was claimed.
 */
public class LingQuEvent {
}
