/*
 * Hosts a web fragment and turns the header's right button into a share action. initValue creates
 * the share helper, registers a Sina SSO handler, and reads the URL, TYPE, CONTENT and IMG extras
 * into fields. When the right button is used, share() picks the share text from the type and opens
 * the share panel with the stored image and URL. SSO login results return through
 * onActivityResult. onResume and onPause report analytics page start and end.
 */
package com.bin.fzh.module.index;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.bin.fzh.R;
import com.bin.fzh.base.BaseActivity;
import com.bin.fzh.share.popup.SocialLoginHelper;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;

public class WebActivity extends BaseActivity {
    /**
     * Activity-level share service, whose SSO handlers are looked up in onActivityResult.
     */
    UMSocialService shareService = UMServiceFactory.getUMSocialService("com.umeng.share");
    private SocialLoginHelper shareHelper;
    private String url = "";
    /**
     * Type "1" and "3" select fixed promotional text in share(), and any other value uses content.
     */
    private String type = "";//表明分享的哪种类型的界面
    private String content = "";
    private String imageUrl = "";
    @Override
   protected void setContentView() {
      setContentView(R.layout.activity_base);
   }

   @Override
   protected void initView() {
      FragmentTransaction fmTransaction =  getSupportFragmentManager().beginTransaction();
      WebInterestFragment mWebInterestFragment = new WebInterestFragment();
      fmTransaction.replace(R.id.fl_base, mWebInterestFragment);
      fmTransaction.commit();
      setHeadVisable(true);

   }

   @Override
   protected void initEvent() {
   }

   @Override
   protected void initValue() {
       //分享
       shareHelper = new SocialLoginHelper(this);
       shareService.getConfig().setSsoHandler(new SinaSsoHandler());

       // Each field takes the extra under its key. An absent key yields null in place of the
       // empty-string default.
       url = (String) getIntent().getSerializableExtra("URL");
       type = (String) getIntent().getSerializableExtra("TYPE");
       content = (String) getIntent().getSerializableExtra("CONTENT");
       imageUrl = (String) getIntent().getSerializableExtra("IMG");
   }

   @Override
   public void setHeadVisable(boolean isShow) {
      super.setHeadVisable(isShow);
      mTitle.setText("趣味学习");
       // The home button is reused as the share button by giving it the share background.
       btnHome.setVisibility(View.VISIBLE);
       btnHome.setBackgroundResource(R.drawable.sharebg);
   }

    @Override
    protected void setRightBtn() {
        super.setRightBtn();
        // The right header button triggers sharing, after the base behaviour runs.
        share();
    }

    private void share() {
        shareHelper.loginQQ();
        shareHelper.loginWeixin();
        shareHelper.loginQQSso();
        shareHelper.loginSina();
        shareHelper.loginSina();
        // A Sina SSO handler is set on the helper's own service, which is separate from the one
        // set on this activity's service in initValue.
        shareHelper.shareService.getConfig().setSsoHandler(new SinaSsoHandler());
        // Only the text varies by type, and every branch shares the same imageUrl and url.
        if (type.equals("1")) {
            shareHelper.share("福州话八级来啦， 趣味学习福州话，赶紧分享给你的好朋友一起来过级吧~~~！.",
                    imageUrl, url);
        } else if (type.equals("3")) {
            shareHelper.share("发现一款好玩的小游戏， 趣味学习福州话，一起来玩吧~~~！.",
                    imageUrl, url);
        } else {
            shareHelper.share(content,
                    imageUrl, url);
        }

        //设置要显示的平台
        shareHelper.shareService.getConfig().setPlatforms(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE,
                SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SMS);
        // The panel opens only after the text and platform list are configured, so it shows the
        // chosen content and platforms.
        shareHelper.shareService.openShare(this, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 根据requestCode获取对应的SSO处理器
        UMSsoHandler ssoHandler = shareService.getConfig().getSsoHandler(
                requestCode);
        System.out.println("===========LoginActivity -- Activity====回调-----------");

        // The handler is looked up by requestCode and is null when none is registered for that
        // code, so unrelated results are ignored.
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Start and end calls are paired with onPause, so each visible period is counted as one
        // page view.
        MobclickAgent.onPageStart("WebActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("WebActivity");
    }

}
