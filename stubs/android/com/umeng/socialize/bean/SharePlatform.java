/*
 * Stand-in for the Umeng social SDK's share platform type.
 */
package com.umeng.socialize.bean;

public class SharePlatform {
}
