/*
 * Keeps one process-wide stack of open activities behind a lazily created singleton: pushActivity
 * adds on top, popActivity finishes and removes one, and popUntil unwinds from the top down to a
 * given class.
 */
package com.bin.fzh.base;

import android.app.Activity;

import java.util.Stack;

/**
 * activity列表管理
 * 
 */
public class ActivityStack {

	private static ActivityStack instance;
	
	/**
	 * Static, so every caller shares one stack; it is created only by the first pushActivity call.
	 */
	private static Stack<Activity> activityStack;

	private ActivityStack(){
		
	}
	
	public static ActivityStack getInstance(){
		if(instance == null){
			instance = new ActivityStack();
		}
		return instance;
	}
	
	public void popActivity(Activity activity){
		System.out.println("popActivity");
		if (activity != null) {
			activity.finish();
			activityStack.remove(activity);
		}
	}
	
	public Activity getTopActivity(){
		return !activityStack.empty() ? activityStack.lastElement() : null;
	}
	
	public void pushActivity(Activity activity){
		System.out.println("pushActivity");
		if(activityStack == null){
			activityStack = new Stack<Activity>();
		}
		activityStack.add(activity);
	}
	
	/**
	 * Pops from the top until the top activity's class equals clz exactly, so subclasses don't
	 * match, or the stack is empty; the matching activity itself stays open.
	 */
	public void popUntil(Class clz) {
		while (true) {
			Activity activity = getTopActivity();
			if (activity == null) {
				break;
			}
			if (activity.getClass().equals(clz)) {
				break;
			}
			popActivity(activity);
		}
	}

}
