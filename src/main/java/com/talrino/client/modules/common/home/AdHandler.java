/*
 * Delivers AdFragment's load request on the handler's thread: message 102 calls loadGoods on the
 * fragment it was built with, and any other what code is ignored.
 */
package com.talrino.client.modules.common.home;

import android.os.Handler;
import android.os.Message;

class AdHandler extends Handler {
  final AdFragment adFragment;
  
      AdHandler(AdFragment adfragment)
      {
      super();
      adFragment = adfragment;
      }
      @Override
      public void handleMessage(Message msg)
      {
          super.handleMessage(msg);
          switch (msg.what)
          {

          case 102:
              adFragment.loadGoods();
              break;
          }

      }
  }
