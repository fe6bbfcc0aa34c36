/*
 * Hosts a VideoFragment in the shared base container and shows the header with a fixed title.
 */
package com.bin.fzh.module.index;

import androidx.fragment.app.FragmentTransaction;

import com.bin.fzh.R;
import com.bin.fzh.base.BaseActivity;

public class VidoPlayActivity extends BaseActivity {

   @Override
   protected void setContentView() {
      setContentView(R.layout.activity_base);
   }

   @Override
   protected void initView() {
      FragmentTransaction fmTransaction =  getSupportFragmentManager().beginTransaction();
      VideoFragment mDicFragment = new VideoFragment();
      // replace puts the fragment into fl_base from activity_base.
      fmTransaction.replace(R.id.fl_base, mDicFragment);
      fmTransaction.commit();
      setHeadVisable(true);

   }

   @Override
   protected void initEvent() {
   }

   @Override
   protected void initValue() {


   }

   @Override
   public void setHeadVisable(boolean isShow) {
      super.setHeadVisable(isShow);
      // The title text is set each time this method makes the header visible.
      mTitle.setText("福州话小视频");
   }

}
