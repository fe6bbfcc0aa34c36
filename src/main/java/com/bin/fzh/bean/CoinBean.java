/*
 * Binds CoinEntry, three String values, as the type argument of BaseBean.
 */
package com.bin.fzh.bean;

public class CoinBean extends BaseBean<CoinBean.CoinEntry>{
    /**
     * Non-static inner class, so it is created from outside as bean.new CoinEntry(); the sample
     * values are whole numbers but are kept as text and need parsing before arithmetic.
     */
    public class CoinEntry {

        /**
         * current_coin : 120
         * cashmaxscore : 70
         */
        private String current_coin;
        private String cashmaxscore;

        public String getCurrent_coin() {
            return current_coin;
        }

        public void setCurrent_coin(String current_coin) {
            this.current_coin = current_coin;
        }

        public String getCashmaxscore() {
            return cashmaxscore;
        }

        public void setCashmaxscore(String cashmaxscore) {
            this.cashmaxscore = cashmaxscore;
        }
        
        private String cash;

        public String getCash() {
			return cash;
		}

		public void setCash(String cash) {
			this.cash = cash;
		}
    }


}
