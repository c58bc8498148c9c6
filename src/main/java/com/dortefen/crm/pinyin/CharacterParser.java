package com.dortefen.crm.pinyin;

/** SKELETON-SUPA */
public class CharacterParser {
}
