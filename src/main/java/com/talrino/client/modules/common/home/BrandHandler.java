/*
 * Runs BrandFragment's loading on the handler's thread: message 103 calls loadBrands on the
 * fragment passed at construction, and other what codes fall through unhandled.
 */
package com.talrino.client.modules.common.home;

import android.os.Handler;
import android.os.Message;

class BrandHandler extends Handler {
  final BrandFragment brandFragment;
  
      BrandHandler(BrandFragment brandfragment)
      {
      super();
      brandFragment = brandfragment;
      }
      @Override
      public void handleMessage(Message msg)
      {
          super.handleMessage(msg);
          switch (msg.what)
          {

          case 103:
              brandFragment.loadBrands();
              break;
          }

      }
  }
