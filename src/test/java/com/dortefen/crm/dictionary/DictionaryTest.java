package com.dortefen.crm.dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The code tables behind the pickers: text picked on screen turned into the id sent to the
 * server, and back.
 */
public class DictionaryTest {

	@Test
	public void followTagListKeepsItsDisplayOrderAndMapsTextToId() {
		assertEquals("0%未处理", FollowTagDictionary.getContentList().get(0));
		assertEquals("电话未接通", FollowTagDictionary.getContentList().get(1));
		assertEquals(11, FollowTagDictionary.getContentList().size());
		assertEquals("9", FollowTagDictionary.fromValue("客户已与其他竞品合作"));
		assertNull(FollowTagDictionary.fromValue("客户已与其他竞品"));
	}

	@Test
	public void onlyTemporaryPrivateAndDepartmentLibrariesArePrivate() {
		assertTrue(StorageTypeDictionaryExp.judgePrivate("临时库"));
		assertTrue(StorageTypeDictionaryExp.judgePrivate("私有库"));
		assertTrue(StorageTypeDictionaryExp.judgePrivate("部门临时库"));
		assertFalse(StorageTypeDictionaryExp.judgePrivate("公海"));
		assertFalse(StorageTypeDictionaryExp.judgePrivate("新签转续费库"));
		assertNull(StorageTypeDictionary.fromValue("公海"));
	}

	@Test
	public void aClosedDealsLibraryIsNotPrivate() {
		assertFalse(StorageTypeDictionaryExp.judgePrivate("已成单"));
	}

	@Test
	public void oaFilterAllMapsToTheEmptyIdBothWays() {
		assertEquals("", OAFilterDictionary.fromValue("全部"));
		assertEquals("全部", OAFilterDictionary.fronId(""));
		assertEquals("hrMgr", OAFilterDictionary.fromValue("人事管理"));
		assertEquals("IT服务中心", OAFilterDictionary.fronId("ITServiceCenter"));
		assertNull(OAFilterDictionary.fronId(null));
	}
}
