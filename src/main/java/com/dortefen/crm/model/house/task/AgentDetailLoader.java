package com.dortefen.crm.model.house.task;

/** SKELETON */
public class AgentDetailLoader {
}
