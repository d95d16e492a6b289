package com.IxriNo.XiaoWai.Service;

import com.igexin.sdk.PushService;

/**
 *    desc   : 个推 PushService
 */

public class GTPushProxyService extends PushService {
}
