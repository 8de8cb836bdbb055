/*
 * Turns a string into pinyin keys. Each Chinese character in the basic CJK range becomes its
 * possible readings (lowercase, no tone), ASCII letters stay as they are, and every other
 * character becomes an empty string. combineCandidates folds these per-character lists into the
 * cross product of readings, capitalizing each piece. getPinyinKey then joins the resulting
 * HashSet with commas and upper-cases it, so duplicate combinations collapse and the order of keys
 * is not fixed.
 */
package com.dl.squirrelbd.util;

import android.annotation.SuppressLint;

import java.util.HashSet;
import java.util.Set;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

@SuppressLint("DefaultLocale")
public class PinyinUtils {
	/**
	 * 输入一个汉字，转换为一个拼音，逗号分开的大写字符串
	 * @param word	输入的汉字
	 * @return 拼音字符串
	 */
	public static String getPinyinKey(String word){
		Set<String> pinyinSet = getPinyinCombinations(word);
		return joinWithComma(pinyinSet).toUpperCase();
	}
	/**
	 * 输入一个字符串集合，用逗号分开拼接成一个串
	 */
	public static String joinWithComma(Set<String> set){
		StringBuilder sb = new StringBuilder();
		int i=0;
		// The last element gets no trailing comma; an empty set yields an empty string.
		for (String str : set) {
			if(i==set.size()-1)
				sb.append(str);
			else
				sb.append(str+",");
			i++;
		}
		return sb.toString();
	}

	/**
	 * 创建PinyinFormate
	 * 设置格式, 小写, 不要音调, 'ü'输出为'u:'
	 * @return HanyuPinyinOutputFormat对象
	 */
	public static HanyuPinyinOutputFormat createPinyinFormat() {
		final HanyuPinyinOutputFormat PINYIN_FORMAT=new HanyuPinyinOutputFormat();
		PINYIN_FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		PINYIN_FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		PINYIN_FORMAT.setVCharType(HanyuPinyinVCharType.WITH_U_AND_COLON);

		return PINYIN_FORMAT;
	}

	public static String[] getFirstCombination(String[][] candidates) {
		String[][] combinations = combineCandidates(candidates);
		// After folding only one row is left, and it holds every combination, not just one; e.g.
		// rows of 2 and 3 readings give an array of 6.
		return combinations[0];
	}
    /**
     * 获取汉字串拼音，英文字符不变
     * @param word 汉字
     * @return 汉字对应的拼音
     */
    public static Set<String> getPinyinCombinations(String word) {
        if(word == null || word.trim().equalsIgnoreCase("")){
            return null;
        }
        char[] chararr=word.toCharArray();
        char[] input = word.toCharArray();
        String[][] outputCandidates = new String[word.length()][];
        for (int i = 0; i < input.length; i++) {
            char curchar=input[i];
            if (String.valueOf(curchar).matches("[\\u4E00-\\u9FA5]+")) {
                // curchar是汉字
                try {
                    outputCandidates[i]=PinyinHelper.toHanyuPinyinStringArray(chararr[i], createPinyinFormat());
                    // A character without a reading gets a one-element empty-string list, as other
                    // non-letters do; it adds nothing to each combination and keeps the count
                    // unchanged, e.g. "a1b" gives rows [a], [""], [b] and the single key "AB".
                    if (outputCandidates[i] == null) {
                        outputCandidates[i] = new String[] { "" };
                    }
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                }
            } else if((curchar>=65 && curchar<=90)||(curchar>=97 && curchar<=122)){
                //curchar是A-Z或是a-z
                outputCandidates[i] =  new String[] { String.valueOf(input[i])};
            } else{
                //其他字符以空串代替
                outputCandidates[i] =  new String[] { "" };
            }
        }

        String[] strs=getFirstCombination(outputCandidates);
        Set<String> words = new HashSet<String>();
        for (int i=0;i<strs.length;i++) {
            words.add(strs[i]);
        }
        return words;
    }

	/**
	 * 返回二维数组所有字符串的排列组合
	 */
	private static String[][] combineCandidates(String[][] candidates) {
		// Each call merges the first two rows into their product and recurses on one row fewer;
		// e.g. rows sized 2, 3, 1 become 6, 1 and then 6. A single row is returned untouched, so
		// one-character input is never capitalized here.
		int len = candidates.length;
		if(len < 2)
			return candidates;

		int len1 = candidates[0].length;
		int len2 = candidates[1].length;
		String[] temp = new String[len1*len2];

		int index = 0;
		for(int i=0; i<len1; i++)
			for(int j=0; j<len2; j++){
				temp[index] = capitalize(candidates[0][i]) + capitalize(candidates[1][j]);
				index++;
			}

		String[][] reduced = new String[len-1][];
		// Rows from index 2 shift down one place, leaving slot 0 for the product.
		for(int i=2; i<len; i++)
			reduced[i-1] = candidates[i];

		reduced[0] = temp;

		return combineCandidates(reduced);
	}

	/**
     * 将字符串中的首字母大写
     */
    public static String capitalize(String str) {
        char[] chars = str.toCharArray();
        if (chars.length > 0 && chars[0] >= 'a' && chars[0] <= 'z') {
            // Subtracting 32 maps ASCII a-z onto A-Z, e.g. 'a' (97) to 'A' (65); other first
            // characters are left alone.
            chars[0] -= 32;
        }
        return new String(chars);
    }
}
