/*
 * Stand-in for the Umeng social SDK's share entity type.
 */
package com.umeng.socialize.bean;

public class ShareEntity {
}
