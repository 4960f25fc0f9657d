/*
 * Holds a user's outcome in one quiz: the quiz itself, the result code, the reward, the score and
 * the user's own stake on each option. parse reads all of these from one JSON object, with the
 * quiz taken from its nested "quiz" object.
 */
package com.obronia.cp.data;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class QuizResult implements Serializable {
    Quiz quiz;
    private double reward;
    private int quizResult = -1;
    private Map betMap;
    private double score;
    public static QuizResult parse(JSONObject json)
    {
        QuizResult result = new QuizResult();
        result.quiz = Quiz.parse(json.optJSONObject("quiz"));
        
        // A missing key and the field default both give -1 here.
        result.quizResult = json.optInt("quizResult",-1);
        // A missing or null rewardMuch means a reward of 0.
        if(json.isNull("rewardMuch"))
        {
            result.reward = 0.0;
        }
        else
        {
            result.reward = json.optDouble("rewardMuch");
        }
        result.score = json.optDouble("score");
        
        // myBets comes as map text; strip quotes and braces, then read "option:amount" pairs
        String bets = json.optString("myBets");
        bets = bets.replace("\"", "");
        bets = bets.replace("{", "");
        bets = bets.replace("}", "");
        // An empty myBets leaves betMap null rather than an empty map.
        if(!TextUtils.isEmpty(bets))
        {
            String[] betArray = bets.split(",");
            Map myBets = new HashMap<Integer, Double>();
            try
            {

                for(String bet : betArray)
                {
                    // Example: {"1":200,"2":50} is stripped to 1:200,2:50 and becomes the map
                    // {1=200.0, 2=50.0}. A pair that fails to parse ends the loop, but pairs
                    // already read are kept and the map is still stored.
                    String[] sBet = bet.split(":");
                    myBets.put(Integer.valueOf(sBet[0]), Double.valueOf(sBet[1]));
                }
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
            result.betMap = myBets;
        }
        return result;
    }
    public final Quiz getQuiz()
    {
        return quiz;
    }
    public final void setQuiz(Quiz _quiz)
    {
        this.quiz = _quiz;
    }
    public final int getQuizResult()
    {
        return quizResult;
    }
    public final double getReward()
    {
        return reward;
    }
    public final Map getBetMap()
    {
        return betMap;
    }
    public final double getScore()
    {
        return score;
    }
}
